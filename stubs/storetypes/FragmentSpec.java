package storetypes;

/**
 * Stand-in for the Storefront SDK's operation directive (graphql support Directive), such as
 * {@code @inContext(country:US,language:EN)}: its text is its toString.
 */
public final class FragmentSpec {
    public final String name;
    public final String arguments;

    /** arguments: the text inside the parentheses, e.g. "country:US,language:EN" (may be empty). */
    public FragmentSpec(String name, String arguments) {
        this.name = name;
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        return "@" + name + (arguments == null || arguments.isEmpty() ? "" : "(" + arguments + ")");
    }
}
