package app.session

// The second set is only passed in, it is not kept.
internal class AccountSession(
        val accountId: String,
        dataDirs: Set<String>,
        val permissions: Set<String>
)
