/*
 * An empty package-private interface with no members.
 */
package unnamed;

interface LocationApi {
}
