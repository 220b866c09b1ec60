/*
 * Holds one stateless Configurator whose configure method makes 200 registerEncoder calls on the
 * Config it is given, each pairing a class from this package with an encoder value. Most encoders
 * are read from a static field named a on another class in the package; IdentifiedLanguage,
 * InferenceLogEvent and ErrorCodeEvent instead use the INSTANCE singletons of the encoders defined
 * alongside. Besides INSTANCE the class has no fields, so configure can run against any number of
 * Config objects.
 */
package app.events2;

/** Registers each logged message type with its encoder. */
public final class EncoderConfig implements EncoderRegistration.Configurator {
    /**
     * Shared instance, typed as the interface; with the constructor private, callers get the
     * configurator through this field rather than by constructing one.
     */
    public static final EncoderRegistration.Configurator INSTANCE = new EncoderConfig();

    /**
     * Private so that INSTANCE is the instance used; the class has no state for a constructor to
     * set up.
     */
    private EncoderConfig() {
    }

    /**
     * Reads nothing back from config and keeps no state; the calls run top to bottom in the order
     * listed, and calling configure again repeats the same calls with the same arguments.
     */
    @Override
    public final void configure(EncoderRegistration.Config config) {
        // Each line passes a Class literal as the key, so the exact named class is registered, not
        // its subclasses by name; the encoder is read from the static field a at the moment this
        // line runs, and if that class is not yet initialized, reading a initializes it first.
        config.registerEncoder(J6_2.class, v3_2.a);
        config.registerEncoder(G8_2.class, q5_2.a);
        config.registerEncoder(K6_2.class, w3_2.a);
        config.registerEncoder(N6_2.class, y3_2.a);
        config.registerEncoder(L6_2.class, x3_2.a);
        config.registerEncoder(M6_2.class, z3_2.a);
        config.registerEncoder(U5_2.class, O2_2.a);
        config.registerEncoder(T5_2.class, N2_2.a);
        config.registerEncoder(u6_2.class, k3_2.a);
        config.registerEncoder(s8_2.class, Z4_2.a);
        config.registerEncoder(S5_2.class, M2_2.a);
        config.registerEncoder(R5_2.class, L2_2.a);
        config.registerEncoder(u7_2.class, j4_2.a);
        config.registerEncoder(b9_2.class, c3_2.a);
        config.registerEncoder(o6_2.class, f3_2.a);
        config.registerEncoder(i6_2.class, b3_2.a);
        config.registerEncoder(v7_2.class, k4_2.a);
        config.registerEncoder(l8_2.class, W4_2.a);
        config.registerEncoder(q8_2.class, X4_2.a);
        config.registerEncoder(i8_2.class, V4_2.a);
        config.registerEncoder(R6_2.class, F3_2.a);
        config.registerEncoder(a9_2.class, u2_2.a);
        config.registerEncoder(S6_2.class, G3_2.a);
        config.registerEncoder(D7_2.class, s4_2.a);
        config.registerEncoder(G7_2.class, v4_2.a);
        config.registerEncoder(F7_2.class, u4_2.a);
        config.registerEncoder(E7_2.class, t4_2.a);
        config.registerEncoder(P7_2.class, E4_2.a);
        config.registerEncoder(Q7_2.class, F4_2.a);
        config.registerEncoder(S7_2.class, H4_2.a);
        config.registerEncoder(R7_2.class, G4_2.a);
        config.registerEncoder(Q6_2.class, E3_2.a);
        config.registerEncoder(T7_2.class, I4_2.a);
        config.registerEncoder(U7_2.class, J4_2.a);
        config.registerEncoder(V7_2.class, K4_2.a);
        config.registerEncoder(W7_2.class, L4_2.a);
        config.registerEncoder(a8_2.class, O4_2.a);
        config.registerEncoder(Z7_2.class, P4_2.a);
        config.registerEncoder(O7_2.class, A4_2.a);
        config.registerEncoder(y6_2.class, p3_2.a);
        config.registerEncoder(M7_2.class, C4_2.a);
        // Reading ConfidenceLanguageEncoder.INSTANCE initializes that class, which runs its static
        // block building the confidence and languageCode descriptors; its encode casts the object
        // to IdentifiedLanguage, so the class literal here must stay IdentifiedLanguage or
        // encoding will throw ClassCastException.
        config.registerEncoder(IdentifiedLanguage.class, ConfidenceLanguageEncoder.INSTANCE);
        config.registerEncoder(N7_2.class, D4_2.a);
        config.registerEncoder(r8_2.class, Y4_2.a);
        config.registerEncoder(M8_2.class, w5_2.a);
        config.registerEncoder(G5_2.class, z2_2.a);
        config.registerEncoder(E5_2.class, x2_2.a);
        config.registerEncoder(D5_2.class, w2_2.a);
        config.registerEncoder(F5_2.class, y2_2.a);
        // Reading InferenceLogEventEncoder.INSTANCE initializes that class and builds its three
        // descriptors (inferenceCommonLogEvent, options, imageInfo with tags 1 to 3); its encode
        // casts to InferenceLogEvent, so this key and that cast have to change together.
        config.registerEncoder(InferenceLogEvent.class, InferenceLogEventEncoder.INSTANCE);
        config.registerEncoder(H5_2.class, A2_2.a);
        config.registerEncoder(J5_2.class, C2_2.a);
        config.registerEncoder(K5_2.class, D2_2.a);
        config.registerEncoder(L5_2.class, E2_2.a);
        config.registerEncoder(M5_2.class, G2_2.a);
        config.registerEncoder(N5_2.class, H2_2.a);
        config.registerEncoder(z1_2.class, q2_2.a);
        // B1_2 is declared in this package as an empty final class with no fields or methods; the
        // same holds for B5_2, A7_2, B7_2, A6_2, B6_2, A8_2 and B8_2 registered further down.
        config.registerEncoder(B1_2.class, s2_2.a);
        config.registerEncoder(A1_2.class, r2_2.a);
        config.registerEncoder(w6_2.class, n3_2.a);
        config.registerEncoder(V5_2.class, P2_2.a);
        config.registerEncoder(J0_2.class, D1_2.a);
        config.registerEncoder(I0_2.class, E1_2.a);
        config.registerEncoder(g6_2.class, Z2_2.a);
        config.registerEncoder(L0_2.class, F1_2.a);
        config.registerEncoder(K0_2.class, G1_2.a);
        config.registerEncoder(X0_2.class, R1_2.a);
        config.registerEncoder(W0_2.class, S1_2.a);
        config.registerEncoder(N0_2.class, H1_2.a);
        config.registerEncoder(M0_2.class, I1_2.a);
        config.registerEncoder(e1_2.class, X1_2.a);
        config.registerEncoder(c1_2.class, Y1_2.a);
        config.registerEncoder(i1_2.class, b2_2.a);
        config.registerEncoder(h1_2.class, c2_2.a);
        config.registerEncoder(y1_2.class, o2_2.a);
        config.registerEncoder(w1_2.class, p2_2.a);
        config.registerEncoder(k1_2.class, d2_2.a);
        config.registerEncoder(j1_2.class, f2_2.a);
        config.registerEncoder(m1_2.class, g2_2.a);
        config.registerEncoder(l1_2.class, h2_2.a);
        config.registerEncoder(V8_2.class, c5_2.a);
        config.registerEncoder(O8_2.class, Q2_2.a);
        config.registerEncoder(S8_2.class, D3_2.a);
        config.registerEncoder(R8_2.class, C3_2.a);
        config.registerEncoder(P8_2.class, d3_2.a);
        config.registerEncoder(U8_2.class, b5_2.a);
        config.registerEncoder(T8_2.class, a5_2.a);
        config.registerEncoder(W8_2.class, d5_2.a);
        config.registerEncoder(Q8_2.class, l3_2.a);
        config.registerEncoder(Z8_2.class, y5_2.a);
        config.registerEncoder(Y8_2.class, z5_2.a);
        config.registerEncoder(X8_2.class, x5_2.a);
        config.registerEncoder(u8_2.class, f5_2.a);
        config.registerEncoder(v6_2.class, m3_2.a);
        config.registerEncoder(z6_2.class, q3.a);
        config.registerEncoder(C5_2.class, v2_2.a);
        config.registerEncoder(p6_2.class, h3_2.a);
        config.registerEncoder(x6_2.class, o3_2.a);
        config.registerEncoder(h6_2.class, a3_2.a);
        config.registerEncoder(X5_2.class, S2_2.a);
        config.registerEncoder(Y5_2.class, T2_2.a);
        config.registerEncoder(W5_2.class, R2_2.a);
        config.registerEncoder(Z5_2.class, U2_2.a);
        // ErrorEventEncoder2.INSTANCE is built for ErrorCodeEvent: its static block names
        // eventType with tag 1 and errorCode with tag 2, and its encode casts to ErrorCodeEvent,
        // so this pairing must keep the same class on both sides.
        config.registerEncoder(ErrorCodeEvent.class, ErrorEventEncoder2.INSTANCE);
        config.registerEncoder(O6_2.class, A3_2.a);
        config.registerEncoder(H0_2.class, C1_2.a);
        config.registerEncoder(J8_2.class, t5_2.a);
        config.registerEncoder(L8_2.class, v5_2.a);
        config.registerEncoder(K8_2.class, u5_2.a);
        // B5_2 is likewise an empty final class declared in this package.
        config.registerEncoder(B5_2.class, t2_2.a);
        config.registerEncoder(Q5_2.class, K2_2.a);
        config.registerEncoder(P5_2.class, J2_2.a);
        config.registerEncoder(O5_2.class, I2_2.a);
        config.registerEncoder(r7_2.class, f4_2.a);
        config.registerEncoder(t7_2.class, h4_2.a);
        config.registerEncoder(s7_2.class, g4_2.a);
        config.registerEncoder(V0_2.class, P1_2.a);
        config.registerEncoder(U0_2.class, Q1_2.a);
        config.registerEncoder(w7_2.class, l4_2.a);
        config.registerEncoder(z7_2.class, o4_2.a);
        config.registerEncoder(x7_2.class, m4_2.a);
        config.registerEncoder(y7_2.class, n4_2.a);
        config.registerEncoder(Z0_2.class, T1_2.a);
        config.registerEncoder(Y0_2.class, U1_2.a);
        config.registerEncoder(z8_2.class, l5_2.a);
        config.registerEncoder(y8_2.class, k5_2.a);
        config.registerEncoder(H8_2.class, r5_2.a);
        config.registerEncoder(I8_2.class, s5_2.a);
        config.registerEncoder(H7_2.class, w4_2.a);
        config.registerEncoder(K7_2.class, z4_2.a);
        config.registerEncoder(I7_2.class, x4_2.a);
        config.registerEncoder(J7_2.class, y4_2.a);
        config.registerEncoder(r6_2.class, j3_2.a);
        config.registerEncoder(g1_2.class, Z1_2.a);
        config.registerEncoder(f1_2.class, a2_2.a);
        config.registerEncoder(q6_2.class, i3_2.a);
        config.registerEncoder(j6_2.class, e3_2.a);
        // A7_2, paired here with p4_2.a, is another memberless final class from this package.
        config.registerEncoder(A7_2.class, p4_2.a);
        config.registerEncoder(C7_2.class, r4_2.a);
        config.registerEncoder(B7_2.class, q4_2.a);
        config.registerEncoder(b1_2.class, V1_2.a);
        config.registerEncoder(a1_2.class, W1_2.a);
        config.registerEncoder(g7_2.class, V3_2.a);
        config.registerEncoder(h7_2.class, W3_2.a);
        config.registerEncoder(i7_2.class, X3_2.a);
        config.registerEncoder(R0_2.class, L1_2.a);
        config.registerEncoder(Q0_2.class, M1_2.a);
        config.registerEncoder(d7_2.class, S3_2.a);
        config.registerEncoder(e7_2.class, T3_2.a);
        config.registerEncoder(f7_2.class, U3_2.a);
        config.registerEncoder(P0_2.class, J1_2.a);
        config.registerEncoder(O0_2.class, K1_2.a);
        config.registerEncoder(j7_2.class, Y3_2.a);
        config.registerEncoder(k7_2.class, Z3_2.a);
        config.registerEncoder(m7_2.class, a4_2.a);
        config.registerEncoder(n7.class, b4_2.a);
        config.registerEncoder(T0_2.class, N1_2.a);
        config.registerEncoder(S0_2.class, O1_2.a);
        config.registerEncoder(w8_2.class, g5_2.a);
        config.registerEncoder(v8_2.class, h5_2.a);
        // A6_2 is an empty final class as well, registered with r3_2.a.
        config.registerEncoder(A6_2.class, r3_2.a);
        config.registerEncoder(C6_2.class, t3_2.a);
        config.registerEncoder(B6_2.class, s3_2.a);
        config.registerEncoder(D6_2.class, u3_2.a);
        config.registerEncoder(b8_2.class, Q4_2.a);
        config.registerEncoder(c8_2.class, R4_2.a);
        config.registerEncoder(q1_2.class, k2_2.a);
        config.registerEncoder(p1_2.class, l2_2.a);
        // A8_2 is also declared with no members.
        config.registerEncoder(A8_2.class, m5_2.a);
        config.registerEncoder(X7_2.class, M4_2.a);
        config.registerEncoder(Y7_2.class, N4_2.a);
        config.registerEncoder(o1_2.class, i2_2.a);
        config.registerEncoder(n1_2.class, j2_2.a);
        config.registerEncoder(x8_2.class, i5_2.a);
        config.registerEncoder(c7_2.class, J3_2.a);
        config.registerEncoder(b7_2.class, R3_2.a);
        config.registerEncoder(Y6_2.class, O3_2.a);
        config.registerEncoder(X6_2.class, N3_2.a);
        config.registerEncoder(Z6_2.class, P3_2.a);
        config.registerEncoder(a7_2.class, Q3_2.a);
        config.registerEncoder(W6_2.class, M3_2.a);
        config.registerEncoder(T6_2.class, I3_2.a);
        config.registerEncoder(V6_2.class, L3_2.a);
        config.registerEncoder(U6_2.class, K3_2.a);
        config.registerEncoder(p7_2.class, d4_2.a);
        config.registerEncoder(c6_2.class, X2_2.a);
        config.registerEncoder(o7_2.class, c4_2.a);
        config.registerEncoder(q7_2.class, e4_2.a);
        config.registerEncoder(b6_2.class, W2_2.a);
        config.registerEncoder(d6_2.class, Y2_2.a);
        config.registerEncoder(t8_2.class, e5_2.a);
        config.registerEncoder(d8_2.class, S4_2.a);
        config.registerEncoder(D8_2.class, p5_2.a);
        config.registerEncoder(f8_2.class, U4_2.a);
        config.registerEncoder(e8_2.class, T4_2.a);
        // B8_2 is another empty final class in this package.
        config.registerEncoder(B8_2.class, n5_2.a);
        config.registerEncoder(s1_2.class, m2_2.a);
        config.registerEncoder(r1_2.class, n2_2.a);
        config.registerEncoder(C8_2.class, o5_2.a);
        // Configure returns after this call; it registers no types besides the 200 listed above,
        // so a new pairing needs its own registerEncoder line in this method.
        config.registerEncoder(a6_2.class, V2_2.a);
    }
}
