/*
 * Inherits every member of ResultCallback and declares none of its own.
 */
package listener

import api.ResultCallback

interface RequestListener : ResultCallback
