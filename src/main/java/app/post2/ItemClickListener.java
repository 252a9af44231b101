/*
 * Forwards a click on an attachment view to the host's navigator. Type 0 removes the attachment;
 * any other type opens it.
 */
package app.post2;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
	public final int type;
	public final Attachment item;
	public final AttachmentsHost owner;

	/**
	 * The navigator is read from owner at click time, not here, so a navigator set after
	 * construction is still used.
	 */
	public ItemClickListener(final AttachmentsHost owner, final Attachment item, final int type) {
		this.type = type;
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		switch (this.type) {
			case 0:
				RemoveClick(this.owner, this.item, v);
				return;
			default:
				AttachClick(this.owner, this.item, v);
				return;
		}
	}

	/**
	 * If the host has no navigator, the click does nothing.
	 */
	private static void RemoveClick(AttachmentsHost owner, Attachment item, View v) {
		final PostNavigator navigator = owner.navigator;
		if (navigator != null) {
			navigator.removeAttachment(item);
		}
	}

	private static void AttachClick(AttachmentsHost owner, Attachment item, View v) {
		final PostNavigator navigator = owner.navigator;
		if (navigator != null) {
			navigator.openItem(item);
		}
	}
}
