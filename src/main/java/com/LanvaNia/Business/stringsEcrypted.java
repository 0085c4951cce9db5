package com.LanvaNia.Business;

/**
 * Stand-in for the app's hidden-string decoder, which is not reproduced here: it returns the char
 * whose code is the sum of its four arguments, a plain rule that decodes nothing.
 */
public class stringsEcrypted {

	public static char getChar(int a, int b, int c, int d) {
		return (char) (a + b + c + d);
	}
}
