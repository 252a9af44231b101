// Stands in for com.urbanairship.actions.ClipboardAction of the Airship SDK (urbanairship-core is not served).
package com.urbanairship.actions;

public class ClipboardAction {
}
