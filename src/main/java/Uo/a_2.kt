/*
 * Declares the interface a_2 with no members, annotated with S_2 and b_2.
 */
package Uo

import Eo.S_2

@S_2
@b_2
interface a_2
