package base

/** Base type of the data sources handed to the view models (DataRepository, ApiClient). */
open class Repository
