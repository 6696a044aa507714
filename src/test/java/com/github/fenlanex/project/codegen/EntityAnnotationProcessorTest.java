/*
 * Checks that code generation writes a repository and a REST controller source for each entity,
 * once through the annotation processor run inside javac and once through VelocityGenerator.gen.
 * Generated files land under GENERATED and are deleted after each test, so one test's output
 * cannot satisfy the other.
 */
package com.github.fenlanex.project.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Test;

import com.github.fenlanex.project.entity.Person;

public class EntityAnnotationProcessorTest {
    private static final Path SOURCES = Paths.get("src/test/java/com/github/fenlanex/project");
    private static final Path GENERATED = Paths.get("src/generated-sources/java/com/github/fenlanex/project");
    private static final String[] FILES = { "repository/PersonRepository.java", "controller/PersonRestController.java",
            "repository/AppRepository.java", "controller/AppRestController.java" };

    @After
    public void deleteGenerated() throws IOException {
        for (String file : FILES) {
            Files.deleteIfExists(GENERATED.resolve(file));
        }
    }

    @Test
    public void javacWritesRepositoryAndControllerOfEachEntity() throws IOException {
        // With -proc:only, javac runs the processor without compiling, and the test's own class
        // path lets it load the processor and the JPA annotations; a status of 0 means success.
        int status = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-proc:only", "-processor", EntityAnnotationProcessor.class.getName(),
                "-classpath", System.getProperty("java.class.path"), SOURCES.resolve("entity/Person.java").toString());
        assertEquals(0, status);
        // The first two entries are the Person files, and their generated text must equal the
        // hand-written copies under SOURCES character for character.
        for (String file : Arrays.copyOf(FILES, 2)) {
            assertEquals(new String(Files.readAllBytes(SOURCES.resolve(file))), new String(Files.readAllBytes(GENERATED.resolve(file))));
        }
    }

    @Test
    public void genWritesBothTemplatesForEachClass() {
        // Passing App as well checks that both templates are written for a second class, so all
        // four entries in FILES must exist.
        VelocityGenerator.gen(Arrays.asList(Person.class, App.class));
        for (String file : FILES) {
            assertTrue(file, Files.exists(GENERATED.resolve(file)));
        }
    }
}
