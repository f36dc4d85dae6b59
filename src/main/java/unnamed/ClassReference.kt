/*
 * A generic interface over non-null types, with no members.
 */
package unnamed

interface ClassReference<T : Any>
