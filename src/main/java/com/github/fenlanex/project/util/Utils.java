/*
 * Declares an empty class with no members or behavior.
 */
package com.github.fenlanex.project.util;

public class Utils {
}
