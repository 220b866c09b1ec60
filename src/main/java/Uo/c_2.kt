/*
 * Declares the interface c_2 with no members, annotated with S_2 and l0_2.
 */
package Uo

import Eo.S_2
import Eo.l0_2

@S_2
@l0_2
interface c_2
