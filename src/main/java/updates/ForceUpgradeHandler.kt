/*
 * A named subclass of UpgradeHandler that adds no members of its own.
 */
package updates

import upgrade.UpgradeHandler

class ForceUpgradeHandler : UpgradeHandler()
