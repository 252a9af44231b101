package bindings;

import androidx.viewbinding.ViewBinding;

// Stands for a generated view binding of an item layout; the holder takes it as its second view.
public interface ItemBinding extends ViewBinding {
}
