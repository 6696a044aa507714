/*
 * Drives the Spring-managed Person controller through its save, lookup, count, exists, query and
 * paging calls, storing eve 50, fay 60, gus 70 and hal 80 and checking each answer against those
 * ages.
 */
package com.github.fenlanex.project.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;

import com.github.fenlanex.project.controller.PersonRestController;
import com.github.fenlanex.project.entity.Person;
import com.github.fenlanex.project.entity.QPerson;
import com.github.fenlanex.project.util.SpringBeanUtil;
import com.querydsl.core.types.OrderSpecifier;

public class BaseJpaRestControllerTest {
	private final QPerson person = QPerson.person;

	@Test
	public void handsEachCallToTheRepository() {
		PersonRestController controller = SpringBeanUtil.get("personRestController", (PersonRestController) null);
		// Emptying the table through the controller's repository field means the counts below
		// depend only on the four rows saved here.
		controller.baseJpaRepository.deleteAll();
		// The generated id is read from the entity that save returns, and findOne(id) then loads
		// that row.
		Long id = controller.save(new Person("eve", 50)).id;
		controller.saveAndFlush(new Person("fay", 60));
		controller.save(Arrays.asList(new Person("gus", 70), new Person("hal", 80)));

		assertEquals("eve", controller.findOne(id).name);
		assertEquals("fay", controller.findOne(person.age.eq(60)).name);
		assertEquals(4, controller.count(person.age.gt(0)));
		assertTrue(controller.exists(person.name.eq("gus")));
		assertFalse(controller.exists(person.name.eq("zed")));
		// Only gus and hal are older than 60; the Iterable must report an exact size, because
		// getExactSizeIfKnown returns -1 when the size is unknown.
		assertEquals(2, controller.findAll(person.age.gt(60)).spliterator().getExactSizeIfKnown());
		assertEquals("hal", controller.findAll(person.age.gt(0), new Sort(Sort.Direction.DESC, "age")).iterator().next().name);
		assertEquals("fay", controller.findAll(person.age.gt(50), new OrderSpecifier<?>[] { person.age.asc() }).iterator().next().name);
		assertEquals("hal", controller.findAll(new OrderSpecifier<?>[] { person.age.desc() }).iterator().next().name);
		assertEquals("gus", controller.findFirst(person.age.gt(60), new OrderSpecifier<?>[] { person.age.asc() }).name);
		assertEquals("hal", controller.findFirst(person.age.gt(60), new Sort(Sort.Direction.DESC, "age")).name);
		// Page 1 of size 3 holds only hal, the fourth row, yet the total still reports all four
		// matching rows.
		assertEquals(4, controller.findAllPageable(person.age.gt(0), new PageRequest(1, 3)).getTotalElements());
	}
}
