/*
 * KeyNode variant holding a single final SourceSpec.
 */
package app.layout;

public final class SourceKeyNode extends KeyNode {
    public final SourceSpec source;

    public SourceKeyNode(SourceSpec source) {
        this.source = source;
    }
}
