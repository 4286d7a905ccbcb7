/*
 * Declares the public interface g_2, which has no members.
 */
package b5;

public interface g_2 {}
