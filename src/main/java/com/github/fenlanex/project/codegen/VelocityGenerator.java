/*
 * Renders Velocity templates from the classpath into files for a given entity class, using one
 * engine configured once in the static block. gen fills a context with names derived from the
 * class, merges the template named by the argument plus ".vm", then builds the output path from
 * context values the template may have changed and writes the text there. Failures while merging
 * or saving are logged, not thrown.
 */
package com.github.fenlanex.project.codegen;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.List;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VelocityGenerator {
    protected static Logger logger = LoggerFactory.getLogger(VelocityGenerator.class);
    private static VelocityEngine ve = new VelocityEngine();

    static {
        ve.setProperty("resource.loader", "classpath");
        ve.setProperty("classpath.resource.loader.class", ClasspathResourceLoader.class.getName());

        ve.init();
    }

    /**
     * Runs every template from getTemplates for each class in turn; an empty list writes nothing.
     */
    public static void gen(List<Class<?>> clsList) {

        String[] tptList = getTemplates();
        for (Class<?> clazz : clsList) {
            for (String tpt : tptList) {
                gen(clazz, tpt);
            }
        }
    }

    private static String[] getTemplates() {
        return new String[] { "JpaRepository", "JpaRestController" };
    }

    public static void gen(Class<?> clazz, String template) {
        VelocityContext ctx = new VelocityContext();
        Template tpt = ve.getTemplate(template + ".vm");

        String packageName = clazz.getPackage().getName();
        String className = clazz.getName();
        String classSName = clazz.getSimpleName();
        // Drops the last package segment, so com.acme.model gives com.acme; the package needs at
        // least one dot, because an index of -1 makes substring throw.
        int index = packageName.lastIndexOf('.');
        String packageRootName = packageName.substring(0, index);

        ctx.put("date", new Date());
        ctx.put("entityClass", clazz);
        ctx.put("packageName", packageName);
        ctx.put("packageRootName", packageRootName);
        ctx.put("className", className);
        ctx.put("classSName", classSName);

        // Starts from the file-system location of the classpath root and climbs two levels, which
        // requires that root to be a directory.
        ctx.put("rootPath", VelocityGenerator.class.getClassLoader().getResource("").getFile() + "../../");
        ctx.put("outputPath", "src/generated-sources/java/");
        ctx.put("outputFile", "gen.txt");

        logger.info(String.format("gen...%s %s", template, className));
        String code = merge(tpt, ctx);
        // the template may override outputPath/outputFile in the context
        String path = "" + ctx.get("rootPath") + ctx.get("outputPath").toString().replace(".", "/") + ctx.get("outputFile");
        // Dots in outputPath become slashes, so a template may set it to a package name:
        // com.acme.repo becomes com/acme/repo. With the defaults every call writes the same
        // gen.txt.
        logger.info(String.format("save...%s %s %s", template, className, path));
        save(path, code);
    }

    private static void save(String path, String code) {
        try {
            File file = new File(path);
            // The parent directories and file are created only when missing; an existing file is
            // truncated by PrintWriter, not appended to.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            try (PrintWriter writer = new PrintWriter(path);) {
                writer.print(code);
                writer.flush();
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller is not told of a failed write.
            logger.error("save", e);
        }
    }

    private static String merge(Template template, VelocityContext ctx) {
        String code = "";
        try {
            StringWriter writer = new StringWriter();
            template.merge(ctx, writer);
            writer.flush();
            code = writer.toString();
            writer.close();
        } catch (Exception e) {
            // A failed merge leaves the empty string, which save still writes.
            logger.error("merge", e);
        }
        return code;
    }

}
