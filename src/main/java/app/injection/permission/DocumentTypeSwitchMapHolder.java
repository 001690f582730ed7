/*
 * Fills two ordinal lookup tables over DocumentsUploaderController.DocumentType with different
 * coverage. DOCUMENT_TYPE_SWITCH maps only RG to 1 and PROOF_OF_RESIDENCE to 2.
 * FULL_DOCUMENT_TYPE_SWITCH maps CNH, PROOF_OF_RESIDENCE, RG and SELFIE to 1 through 4, in that
 * order.
 */
package app.injection.permission;

/** Ordinal lookup tables for switches over {@link DocumentsUploaderController.DocumentType}. */
public final class DocumentTypeSwitchMapHolder {
  public static final int[] DOCUMENT_TYPE_SWITCH =
      new int[DocumentsUploaderController.DocumentType.values().length];
  public static final int[] FULL_DOCUMENT_TYPE_SWITCH;

  static {
    // Here RG is 1, whereas in the full table it is 3, so numbers from one array cannot be used
    // with the other. CNH and SELFIE read 0 in this table.
    DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.RG.ordinal()] = 1;
    DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.PROOF_OF_RESIDENCE.ordinal()] = 2;
    FULL_DOCUMENT_TYPE_SWITCH = new int[DocumentsUploaderController.DocumentType.values().length];
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.CNH.ordinal()] = 1;
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.PROOF_OF_RESIDENCE.ordinal()] = 2;
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.RG.ordinal()] = 3;
    FULL_DOCUMENT_TYPE_SWITCH[DocumentsUploaderController.DocumentType.SELFIE.ordinal()] = 4;
  }
}
