/*
 * Spring component that serves Person operations through the base controller; Spring passes the
 * Person repository to the constructor, which stores it in the inherited baseJpaRepository field.
 */
package com.github.fenlanex.project.controller;

import com.github.fenlanex.project.entity.Person;
import com.github.fenlanex.project.repository.PersonRepository;
import com.github.fenlanex.project.data.BaseJpaRestController;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class PersonRestController extends BaseJpaRestController<Person> {
	@Autowired
	public PersonRestController(PersonRepository repository) {
		baseJpaRepository = repository;
	}
}
