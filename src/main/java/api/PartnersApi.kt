package api

/**
 * Created on its own Retrofit; no call of it is made in this code.
 */
interface PartnersApi
