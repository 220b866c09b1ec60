/*
 * Registry whose register call keeps no handler and only writes one fixed message to the shared
 * logger.
 */
package breadcrumbs;

import annotation.Nullable;

import logging.Logger;

public class HandlerRegistryImpl implements HandlerRegistry {

  
  @Override
  public void register(@Nullable BreadcrumbHandler handler) {
    Logger.getLogger().log("Could not register handler for breadcrumbs events.");
  }
}
