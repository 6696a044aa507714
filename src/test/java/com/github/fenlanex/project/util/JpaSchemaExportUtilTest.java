/*
 * Calls the schema export with the argument test and the path target/schema.sql, deleting any old
 * copy first, then checks that the written DDL creates the Person table.
 */
package com.github.fenlanex.project.util;

import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;

public class JpaSchemaExportUtilTest {
	@Test
	public void mainWritesTheUnitsDdl() throws IOException {
		Path file = Paths.get("target/schema.sql");
		Files.deleteIfExists(file);
		JpaSchemaExportUtil.main(new String[] { "test", file.toString() });
		assertTrue(new String(Files.readAllBytes(file)).contains("create table Person"));
	}
}
