package statements.pdf.di

import U3.h_2
import U3.l_2
import X3.a_2
import Xo.j_2
import ut.E_2
import ut.e_2

/**
 * Creates a factory that builds its default instance on demand.
 */
@j_2
internal fun provideBuilder(): l_2.a_2{
    // defaultRenderer is passed as a lambda rather than called here, so each run of it builds a
    // new E_2.
    return l_2.a_2({ defaultRenderer() })
}

/**
 * Default factory method, backed by a freshly created client.
 */
private fun defaultRenderer(): h_2 = createRenderer(E_2())

fun createRenderer(builder: e_2.a_2): h_2 {
    return a_2.b(
        a_2.c(
            builder
        )
    )
}
