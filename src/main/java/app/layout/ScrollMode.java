/*
 * Two scroll modes, with PAGING declared before DEFAULT.
 */
package app.layout;

public enum ScrollMode {
    PAGING,
    DEFAULT
}
