/*
 * Runs during compilation as an annotation processor for javax.persistence annotations and turns
 * each @Entity class into generated source files. Each round first prints a compiler note for
 * every element carrying one of the claimed annotations, then gathers the @Entity type elements.
 * Each one is loaded by name through the class loader that loaded Entity and, when that succeeds,
 * VelocityGenerator writes output from the JpaRepository and JpaRestController templates. The
 * round environment is kept in a field for the collection helpers, so they only work after process
 * has stored it.
 */
package com.github.fenlanex.project.codegen;

import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashSet;
import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.annotation.processing.SupportedAnnotationTypes;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.TypeElement;
import javax.persistence.Entity;
import javax.tools.Diagnostic;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SupportedAnnotationTypes("javax.persistence.*")
public class EntityAnnotationProcessor extends AbstractProcessor {
    protected static Logger logger = LoggerFactory.getLogger(EntityAnnotationProcessor.class);

    /**
     * Set at the start of every process call; it is null before the first round, and getElements
     * throws NullPointerException if reached earlier.
     */
    private RoundEnvironment roundEnv;

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment env) {
        roundEnv = env;
        Messager messager = processingEnv.getMessager();
        for (TypeElement te : annotations) {

            for (Element e : env.getElementsAnnotatedWith(te)) {
                messager.printMessage(Diagnostic.Kind.NOTE, "process: " + e.toString());
            }
        }

        Set<TypeElement> elements = collectElements(Entity.class);
        for (TypeElement element : elements) {
            processByVelocity(messager, element);
        }
        // Returning true claims the javax.persistence annotations, so later processors are not
        // asked about them in this round.
        return true;
    }

    protected Set<TypeElement> collectElements(Class<? extends Annotation> annotation) {
        Set<TypeElement> elements = new HashSet<TypeElement>();
        for (Element element : getElements(annotation)) {
            // Only types are kept; annotated fields or methods are skipped, and the set drops
            // duplicates.
            if (element instanceof TypeElement) {
                elements.add((TypeElement) element);
            }
        }
        return elements;
    }

    private Set<? extends Element> getElements(Class<? extends Annotation> annotation) {
        return roundEnv.getElementsAnnotatedWith(annotation);
    }

    @Override
    public SourceVersion getSupportedSourceVersion() {
        // Claims support for the newest source version the running compiler knows.
        return SourceVersion.latestSupported();
    }

    @SuppressWarnings({ "unused" })
    public static boolean processByVelocity(Messager messager, TypeElement element) {
        String className = element.getQualifiedName().toString();

        logger.info("process:{}", className);
        Class<?> clazz = getClassVia(className);

        // A null class means loading failed and was already logged, so no files are written; the
        // method returns true either way.
        if (clazz != null) {
            logger.info("start gen:{}", className);
            VelocityGenerator.gen(clazz, "JpaRepository");
            VelocityGenerator.gen(clazz, "JpaRestController");
        }
        return true;
    }

    protected static Class<?> getClassVia(String className) {
        return getClass(Entity.class.getClassLoader(), className);
    }

    protected static Class<?> getClass(ClassLoader cl, String className) {
        Class<?> clazz = null;
        logger.info("getClass:{} {}", className, cl);
        try {
            // Without a loader, Class.forName uses the loader that defined this class.
            if (cl == null) {
                clazz = Class.forName(className);
            } else {
                // The URLs are only logged; they do not change how the class is looked up.
                if (cl instanceof URLClassLoader) {
                    URL[] urls = ((URLClassLoader) cl).getURLs();
                    for (URL url : urls) {
                        logger.info("url:{}", url.getPath());
                    }
                }

                // The true flag runs the class's static initializers when it is loaded.
                clazz = Class.forName(className, true, cl);
            }
        } catch (Exception e) {
            logger.error("Exception", e);
            e.printStackTrace();
        }

        return clazz;
    }

}
