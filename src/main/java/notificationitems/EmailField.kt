/*
 * Lets code in this package name fields.EmailField locally.
 */
package notificationitems

typealias EmailField = fields.EmailField
