/*
 * A named subclass of UpgradeHandler with nothing added, so it downloads as the base does.
 */
package updates

import upgrade.UpgradeHandler

class OptionalUpgradeHandler : UpgradeHandler()
