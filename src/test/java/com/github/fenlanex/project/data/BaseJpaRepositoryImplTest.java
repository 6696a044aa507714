/*
 * Exercises the shared repository queries against four stored people, ann 30, bob 20, cat 40 and
 * dan with no age. The tests cover predicate, example and string-built filters, sorting, paging
 * and first-row lookups, and before each test saveRows empties the table and refills it with those
 * four rows.
 */
package com.github.fenlanex.project.data;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.domain.Sort.Direction;

import com.github.fenlanex.project.entity.Person;
import com.github.fenlanex.project.entity.QPerson;
import com.github.fenlanex.project.repository.PersonRepository;
import com.github.fenlanex.project.util.SpringBeanUtil;
import com.querydsl.core.types.OrderSpecifier;

public class BaseJpaRepositoryImplTest {
    private final QPerson person = QPerson.person;
    private PersonRepository repository;

    @Before
    public void saveRows() {
        repository = SpringBeanUtil.get("personRepository", (PersonRepository) null);
        // Clearing first stops rows left by earlier tests or runs from changing the counts and
        // first results below.
        repository.deleteAll();
        repository.save(Arrays.asList(new Person("ann", 30), new Person("bob", 20), new Person("cat", 40), new Person("dan", null)));
    }

    @Test
    public void answersEachQuery() {
        assertEquals(Integer.valueOf(20), repository.findOne(person.name.eq("bob")).age);
        // Ages above 25 are ann 30 and cat 40, and sorting by age ascending puts ann first.
        assertEquals("ann", repository.findFirst(repository.buildSpecificationFilter("age", ">", 25), new Sort("age")).name);
        // When no row matches, findFirst returns null rather than throwing.
        assertEquals(null, repository.findFirst(repository.buildSpecificationFilter("age", ">", 99), new Sort("age")));
        assertEquals("cat", repository.findFirst(person.age.gt(25), new Sort(Direction.DESC, "age")).name);
        assertEquals("bob", repository.findFirst(person.age.isNotNull(), new OrderSpecifier<?>[] { person.age.asc() }).name);
        // With a page size of 2, the total still counts all three rows that have an age, while the
        // content holds only two.
        assertEquals(3, repository.findAllPageable(person.age.isNotNull(), new PageRequest(0, 2)).getTotalElements());
        assertEquals(2, repository.findAllPageable(person.age.isNotNull(), new PageRequest(0, 2)).getContent().size());
        // The example holds only a name, and its null age is left out of the match, so ann is
        // found.
        assertEquals("ann", repository.findAllPageable(Example.of(new Person("ann", null)), new PageRequest(0, 10)).getContent().get(0).name);
        assertEquals(2, repository.findAll(repository.buildSpecificationFilter("age", ">=", 30)).size());
    }

    @Test
    public void filtersByEachOperator() {
        assertEquals("ann", names("=", 30));
        assertEquals("ann", names("==", 30));
        // dan's null age satisfies no SQL comparison, so != 30 leaves only bob and cat.
        assertEquals("bob,cat", names("!=", 30));
        assertEquals("cat", names(">", 30));
        assertEquals("bob", names("<", 30));
        assertEquals("ann,cat", names(">=", 30));
        assertEquals("ann,bob", names("<=", 30));
        assertEquals("dan", names("isNull", null));
        assertEquals("ann,bob,cat", names("isNotNull", null));
        assertEquals("ann,bob,cat,dan", names("like", 30));
    }

    private String names(String filterType, Integer age) {
        // Matching rows are sorted by name and joined with commas, so each expected string lists
        // names in alphabetical order.
        return repository.findAll(repository.buildSpecificationFilter("age", filterType, age), new Sort("name")).stream().map(p -> p.name).collect(Collectors.joining(","));
    }
}
