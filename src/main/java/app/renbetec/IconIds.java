package app.renbetec;

/** Icons of the digital agent's chat. */
public final class IconIds {
    public static int agentIcon = R.drawable.renbetec_agent_24;
    public static int inputIcon = R.drawable.renbetec_input_24;
}
