/*
 * Callback interface taking one breadcrumb string that is annotated non-null.
 */
package breadcrumbs;

import annotation.NonNull;

public interface BreadcrumbHandler {

  void onBreadcrumb(@NonNull String breadcrumb);
}
