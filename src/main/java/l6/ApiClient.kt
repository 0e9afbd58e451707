package l6

import base.Repository

/** The BlockApi calls as a repository (WebViewModel's, BillingManager's). */
class ApiClient private constructor(api: BlockApi) : Repository(), BlockApi by api {
    companion object {
        fun from(api: BlockApi) = ApiClient(api)
    }
}
