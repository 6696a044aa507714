/*
 * Implements BaseJpaRepository on top of Spring Data's Querydsl repository base class. Querydsl
 * lookups build a query from the predicate, select the entity path and apply sorting through the
 * inherited Querydsl helper, while the filter helpers build JPA Criteria predicates from a field
 * name and an operator string. The Querydsl helper, entity path and entity manager are read from
 * private superclass fields by name, so those names must match the superclass. Unknown operator
 * strings yield a null predicate rather than an error.
 */
package com.github.fenlanex.project.data;

import com.github.fenlanex.project.util.ReflectUtil;
import com.querydsl.core.types.EntityPath;
import com.querydsl.core.types.OrderSpecifier;
import com.querydsl.core.types.dsl.PathBuilder;
import com.querydsl.jpa.JPQLQuery;

import java.io.Serializable;
import java.util.Collection;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Root;

import org.springframework.data.domain.Example;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.support.JpaEntityInformation;
import org.springframework.data.jpa.repository.support.QueryDslJpaRepository;
import org.springframework.data.jpa.repository.support.Querydsl;
import org.springframework.data.querydsl.QSort;

public class BaseJpaRepositoryImpl<T, ID extends Serializable> extends QueryDslJpaRepository<T, ID> implements BaseJpaRepository<T, ID> {
    public BaseJpaRepositoryImpl(JpaEntityInformation<T, ID> entityInformation, EntityManager entityManager) {
        super(entityInformation, entityManager);
    }

    @Override
    public T findOne(com.querydsl.core.types.Predicate predicate) {
        // Limiting to two rows lets fetchOne see a second match and throw NonUniqueResultException
        // without loading every match; no match gives null.
        return createQuery(predicate).limit(2).select(getEntityPath()).fetchOne();
    }

    @Override
    public Page<T> findAllPageable(com.querydsl.core.types.Predicate predicate, Pageable pageable) {
        return findAll(predicate, pageable);
    }

    @Override
    public Page<T> findAllPageable(Example<T> example, Pageable pageable) {
        return findAll(example, pageable);
    }

    @Override
    public T findFirst(Specification<T> specification, Sort sort) {
        // Only one row is requested, and an empty result gives null.
        return getQuery(specification, sort).setMaxResults(1).getResultList().stream().findFirst().orElse(null);
    }

    @Override
    public T findFirst(com.querydsl.core.types.Predicate predicate, Sort sort) {
        return executeSortedFetchFirst(createQuery(predicate).select(getEntityPath()), sort);
    }

    @Override
    public T findFirst(com.querydsl.core.types.Predicate predicate, OrderSpecifier<?>[] orders) {
        return executeSortedFetchFirst(createQuery(predicate).select(getEntityPath()), orders);
    }

    protected T executeSortedFetchFirst(JPQLQuery<T> query, OrderSpecifier<?>[] orders) {
        // QSort wraps the Querydsl order specifiers as a Sort, so both overloads share one path.
        return executeSortedFetchFirst(query, new QSort(orders));
    }

    protected T executeSortedFetchFirst(JPQLQuery<T> query, Sort sort) {
        // fetchFirst adds a limit of one and returns null when nothing matches.
        return getQuerydsl().applySorting(sort, query).fetchFirst();
    }

    @Override
    public <V extends Comparable<? super V>> Specification<T> buildSpecificationFilter(String fieldName, String filterType, V value) {
        // Building is deferred until the query supplies its own root, so the predicate refers to
        // the query actually run, unlike the public single-value overload, which uses getRoot.
        return new Specification<T>() {
            @Override
            public javax.persistence.criteria.Predicate toPredicate(Root<T> root, CriteriaQuery<?> query, CriteriaBuilder builder) {
                return buildPredicateFilter(root, fieldName, filterType, value);
            }
        };
    }

    /**
     * Each call makes a new CriteriaQuery and root, so predicates from separate calls refer to
     * separate roots.
     */
    protected Root<T> getRoot() {
        CriteriaBuilder builder = getCriteriaBuilder();
        CriteriaQuery<T> query = builder.createQuery(getDomainClass());
        return query.from(getDomainClass());
    }

    protected CriteriaBuilder getCriteriaBuilder() {
        EntityManager em = getEntityManager();
        return em.getCriteriaBuilder();
    }

    @Override
    public javax.persistence.criteria.Predicate buildPredicateFilter(javax.persistence.criteria.Predicate.BooleanOperator booleanOperator, javax.persistence.criteria.Predicate predicate) {
        CriteriaBuilder builder = getCriteriaBuilder();
        // With a single predicate, and and or both just wrap it; a null operator makes the switch
        // throw NullPointerException.
        switch (booleanOperator) {
            case AND:
                return builder.and(predicate);

            case OR:
                return builder.or(predicate);

            default:
                return builder.and(predicate);

        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <V extends Comparable<? super V>> javax.persistence.criteria.Predicate buildPredicateFilter(String fieldName, String filterType, Collection<V> values) {
        CriteriaBuilder builder = getCriteriaBuilder();
        Root<T> root = getRoot();
        // root.get throws IllegalArgumentException when the entity has no attribute with that
        // name.
        Path<V> path = root.get(fieldName);
        javax.persistence.criteria.Predicate predicate = null;
        // "in" accepts any number of values; "between" takes the first two in iteration order, so
        // [1, 10] gives 1 <= field <= 10, and it throws NoSuchElementException when fewer than two
        // are given. Other strings return null.
        switch (filterType) {
            case "in":
                predicate = path.in(values);
                break;
            case "between":
                predicate = builder.between(path, values.stream().findFirst().get(), values.stream().skip(1).findFirst().get());
                break;
            default:
                break;
        }
        return predicate;
    }

    @Override
    public <V extends Comparable<? super V>> javax.persistence.criteria.Predicate buildPredicateFilter(String fieldName, String filterType, V value) {
        return buildPredicateFilter(getRoot(), fieldName, filterType, value);
    }

    protected <V extends Comparable<? super V>> javax.persistence.criteria.Predicate buildPredicateFilter(Root<T> root, String fieldName, String filterType, V value) {
        CriteriaBuilder builder = getCriteriaBuilder();
        Path<V> path = root.get(fieldName);
        javax.persistence.criteria.Predicate predicate = null;
        // Both "=" and "==" mean equality; the null checks ignore value, and any unlisted string
        // returns null.
        switch (filterType) {
            case "=":
            case "==":
                predicate = builder.equal(path, value);
                break;
            case "!=":
                predicate = builder.notEqual(path, value);
                break;
            case ">":
                predicate = builder.greaterThan(path, value);
                break;
            case "<":
                predicate = builder.lessThan(path, value);
                break;
            case ">=":
                predicate = builder.greaterThanOrEqualTo(path, value);
                break;
            case "<=":
                predicate = builder.lessThanOrEqualTo(path, value);
                break;
            case "isNotNull":
                predicate = builder.isNotNull(path);
                break;
            case "isNull":
                predicate = builder.isNull(path);
                break;
            default:
                break;
        }
        return predicate;
    }

    protected PathBuilder<T> getQuerydslPathBuilder() {
        return getQuerydslPathBuilder("");
    }

    protected PathBuilder<T> getQuerydslPathBuilder(String variableName) {
        Class<T> entityClass = getDomainClass();
        // A null or empty name falls back to the entity's simple name, for example Customer.
        if (variableName == null || variableName.isEmpty()) {
            variableName = entityClass.getSimpleName();
        }
        return new PathBuilder<T>(entityClass, variableName);
    }

    // the following read private fields of QueryDslJpaRepository / SimpleJpaRepository via reflection
    protected Querydsl getQuerydsl() {
        return (Querydsl) getField("querydsl");
    }

    protected EntityPath<T> getEntityPath() {
        return (EntityPath<T>) getField("path");
    }

    protected EntityManager getEntityManager() {
        return (EntityManager) getField("em");
    }

    /**
     * Returns whatever ReflectUtil yields for that name on this instance; the callers cast it
     * without a check.
     */
    protected Object getField(String fieldName) {
        return ReflectUtil.getField(this, fieldName, true);
    }
}
