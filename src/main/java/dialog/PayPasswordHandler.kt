package dialog

/** What the pay-password dialog answers to: [target] pays [amount] (hundredths); [kind] is the payment. */
class PayPasswordHandler(@JvmField val amount: Int, @JvmField val kind: Int, @JvmField val target: Any?)
