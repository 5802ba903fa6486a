/*
 * Declares no methods; implementers such as MultiPurposeHolder take it only as a type.
 */
package traversal;

public interface NodeFilterCallback {
}
