// Stand-in for pickerview 3.x's IPickerViewData (com.bigkoo.pickerview, not served): an item
// that names its own picker text.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
