/*
 * Declares the public abstract class p_2 with no declared members.
 */
package b5;

public abstract class p_2 {}
