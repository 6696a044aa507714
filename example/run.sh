#!/usr/bin/env bash
# The whole chain as a user runs it: the jar, code generation by javac, the Spring context, the schema export.
# All it writes stays under example/ (build/, src/generated-sources/); the programs' logs go to build/log.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q package -DskipTests
mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
CP="$PWD/target/project-1.0-SNAPSHOT.jar:$(cat target/classpath.txt)"
cd example
rm -rf build src/generated-sources
mkdir -p build
ENTITY=src/com/github/fenlanex/project/model/Book.java

echo "== compile the entity (Querydsl's processor writes QBook)"
javac -cp "$CP" -d build/classes "$ENTITY"
echo "== generate its repository and controller"
javac -cp "build/classes:$CP" -proc:only -processor com.github.fenlanex.project.codegen.EntityAnnotationProcessor "$ENTITY" 2>>build/log.txt
find src/generated-sources -name '*.java'
echo "== compile them with the example and run it"
javac -cp "build/classes:$CP" -d build/classes $(find src/generated-sources/java -name '*.java') src/com/github/fenlanex/project/example/Example.java
java -cp "src:build/classes:$CP" com.github.fenlanex.project.example.Example 2>>build/log.txt
echo "== export the schema of the unit 'example'"
java -cp "src:build/classes:$CP" com.github.fenlanex.project.util.JpaSchemaExportUtil example build/schema.sql 2>>build/log.txt
cat build/schema.sql
