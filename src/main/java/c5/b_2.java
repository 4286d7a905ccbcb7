/*
 * Abstract class with no body of its own, extending p_2 and implementing g_2.
 */
package c5;

import b5.g_2;
import b5.p_2;

public abstract class b_2 extends p_2 implements g_2 {}
