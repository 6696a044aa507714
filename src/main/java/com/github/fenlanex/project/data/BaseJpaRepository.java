/*
 * Declares the repository contract shared by entity repositories: JPA CRUD, Specification queries
 * and Querydsl predicate queries in one type. It adds helpers that turn a field name, an operator
 * string and a value into a Criteria predicate or Specification, first-match lookups under a given
 * ordering, and paging aliases.
 */
package com.github.fenlanex.project.data;

import com.querydsl.core.types.OrderSpecifier;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.criteria.Predicate;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.querydsl.QueryDslPredicateExecutor;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Marked so Spring Data does not create a repository instance for this generic interface itself.
 */
@NoRepositoryBean
public interface BaseJpaRepository<T, ID extends Serializable> extends JpaRepository<T, ID>, JpaSpecificationExecutor<T>, QueryDslPredicateExecutor<T> {
    Predicate buildPredicateFilter(Predicate.BooleanOperator booleanOperator, Predicate predicate);

    <V extends Comparable<? super V>> Predicate buildPredicateFilter(String fieldName, String filterType, V value);

    <V extends Comparable<? super V>> Predicate buildPredicateFilter(String fieldName, String filterType, Collection<V> values);

    <V extends Comparable<? super V>> Specification<T> buildSpecificationFilter(String fieldName, String filterType, V value);

    /**
     * The findFirst overloads return the first match under the given order, or null when nothing
     * matches.
     */
    T findFirst(Specification<T> specification, Sort sort);

    T findFirst(com.querydsl.core.types.Predicate predicate, Sort sort);

    T findFirst(com.querydsl.core.types.Predicate predicate, OrderSpecifier<?>[] orders);

    Page<T> findAllPageable(com.querydsl.core.types.Predicate predicate, Pageable pageable);

    Page<T> findAllPageable(Example<T> example, Pageable pageable);
}
