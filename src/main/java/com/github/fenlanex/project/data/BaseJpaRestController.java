/*
 * Gives entity REST controllers a base whose methods each pass their arguments straight to a
 * BaseJpaRepository keyed by Long and return its result unchanged. No request mappings or other
 * logic are added here.
 */
package com.github.fenlanex.project.data;

import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.Predicate;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;

public class BaseJpaRestController<T> {
	/**
	 * Never assigned in this class; it must be set before any method runs, since every method
	 * dereferences it.
	 */
	protected BaseJpaRepository<T, Long> baseJpaRepository;

	public Page<T> findAllPageable(Predicate predicate, Pageable pageable) {
		return baseJpaRepository.findAllPageable(predicate, pageable);
	}

	public Iterable<T> findAll(Predicate predicate) {
		return baseJpaRepository.findAll(predicate);
	}

	public Iterable<T> findAll(Predicate predicate, Sort sort) {
		return baseJpaRepository.findAll(predicate, sort);
	}

	public Iterable<T> findAll(Predicate predicate, OrderSpecifier<?>[] orders) {
		return baseJpaRepository.findAll(predicate, orders);
	}

	public Iterable<T> findAll(OrderSpecifier<?>[] orders) {
		return baseJpaRepository.findAll(orders);
	}

	public long count(Predicate predicate) {
		return baseJpaRepository.count(predicate);
	}

	public boolean exists(Predicate predicate) {
		return baseJpaRepository.exists(predicate);
	}

	/**
	 * Looks up by primary key; the field fixes the id type to Long.
	 */
	public T findOne(Long id) {
		return baseJpaRepository.findOne(id);
	}

	public T findOne(Predicate predicate) {
		return baseJpaRepository.findOne(predicate);
	}

	public T findFirst(Predicate predicate, OrderSpecifier<?>[] orders) {
		return baseJpaRepository.findFirst(predicate, orders);
	}

	public T findFirst(Predicate predicate, Sort sort) {
		return baseJpaRepository.findFirst(predicate, sort);
	}

	public T saveAndFlush(T entity) {
		return baseJpaRepository.saveAndFlush(entity);
	}

	public T save(T entity) {
		return baseJpaRepository.save(entity);
	}

	public void save(Iterable<T> entity) {
		baseJpaRepository.save(entity);
	}

}
