/*
 * Marker interface for a chat screen; it declares no members.
 */
package conversation

interface ChatScreen
