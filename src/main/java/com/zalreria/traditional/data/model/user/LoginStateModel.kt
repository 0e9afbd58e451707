package com.zalreria.traditional.data.model.user

/** Bus event on the login state; code 70010 means signed out elsewhere. */
class LoginStateModel(val code: Int)
