/*
 * JPA entity used by the tests, a person with a generated id, a name and an age that may be null;
 * JPA needs the no-argument constructor.
 */
package com.github.fenlanex.project.entity;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class Person {
    @Id
    @GeneratedValue
    public Long id;
    public String name;
    public Integer age;

    public Person() {
    }

    public Person(String name, Integer age) {
        this.name = name;
        this.age = age;
    }
}
