/*
 * Person repository keyed by Long ids, with all its query methods inherited from
 * BaseJpaRepository.
 */
package com.github.fenlanex.project.repository;

import com.github.fenlanex.project.entity.Person;
import com.github.fenlanex.project.data.BaseJpaRepository;

public interface PersonRepository extends BaseJpaRepository<Person, Long> {
}
