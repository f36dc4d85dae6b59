/*
 * Interface type with no members; ViewGroupWrapperImpl implements it.
 */
package unnamed;

interface ViewGroupWrapper {
}
