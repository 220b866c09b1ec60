/*
 * Contract for registering a breadcrumb handler, where the handler may be null.
 */
package breadcrumbs;

import annotation.Nullable;

public interface HandlerRegistry {

  
  void register(@Nullable BreadcrumbHandler handler);
}
