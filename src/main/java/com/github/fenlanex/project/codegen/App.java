/*
 * Prints a fixed greeting to standard output; nothing else runs.
 */
package com.github.fenlanex.project.codegen;

public class App 
{
    public static void main( String[] args )
    {
        System.out.println( "Hello World!" );
    }
}
