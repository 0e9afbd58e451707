package storage

/** The keys of the values H5Manager keeps; a key pairs with a value through [Key.withValue]. */
object CodecHelper {
    /** The name a value is stored under, its type, and what reading gives when nothing is stored. */
    class Key<T> internal constructor(val name: String, val default: T? = null) {
        fun withValue(value: T?): Item = Item(name, value)
    }

    class Item internal constructor(val name: String, val value: Any?)

    fun loginKey() = Key<String>("login_model")

    fun userInfoKey() = Key<String>("user_info")

    fun initModelKey() = Key<String>("init_model")

    fun imAccountKey() = Key<String>("im_account")

    fun imTokenKey() = Key<String>("im_token")

    fun lastLoginWay() = Key("last_login_way", 0)

    fun agreementAcceptedKey() = Key("agreement_accepted", false)

    /** The web pages' version whose cache the app holds. */
    fun h5VersionKey() = Key<String>("h5_version")

    /** The key a web page names. */
    fun encode(name: String?) = Key<Any>(name.orEmpty())
}
