/*
 * Registers LifiDestinationReceiptImporter.ReceiptEntryPoint as a Hilt entry point on the
 * singleton component, so code outside injection can fetch its bindings.
 */
package com.taltalor.app.swap.lifi;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LifiDestinationReceiptImporter.class
)
public interface HiltWrapper_LifiDestinationReceiptImporter_ReceiptEntryPoint extends LifiDestinationReceiptImporter.ReceiptEntryPoint {
}
