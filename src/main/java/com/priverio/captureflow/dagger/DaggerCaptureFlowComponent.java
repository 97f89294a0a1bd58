/*
 * Builds the capture-flow component around a required CoreComponent and uses it to fill a
 * CaptureFlowCoordinator's controller field. Builder.coreComponent must be called before build.
 * After that, each injectCoordinator call asks the CoreComponent for a DraftReceiptController and
 * writes it into the coordinator through the members injector's static method.
 */
package com.priverio.captureflow.dagger;

import dagger.internal.Preconditions;

import com.priverio.captureflow.coordinator.CaptureFlowCoordinator;
import com.priverio.captureflow.coordinator.CaptureFlowCoordinator_MembersInjector;
import com.priverio.core.CoreComponent;
import com.priverio.core.persistence.draftreceipt.DraftReceiptController;

import java.util.Objects;

public final class DaggerCaptureFlowComponent implements CaptureFlowComponent {
  private final DaggerCaptureFlowComponent captureFlowComponent = this;

  private final CoreComponent coreComponent;

  private DaggerCaptureFlowComponent(CoreComponent coreComponentParam) {
    this.coreComponent = coreComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public CoreComponent getCoreComponent() {
    return coreComponent;
  }

  @Override
  public void injectCoordinator(CaptureFlowCoordinator coordinator) {
    injectCaptureFlowCoordinator(coordinator);
  }

  private CaptureFlowCoordinator injectCaptureFlowCoordinator(CaptureFlowCoordinator instance) {
    DraftReceiptController controller = coreComponent.draftReceiptController();
    // Throws NullPointerException if the CoreComponent returned null, before the coordinator's
    // field is touched.
    Preconditions.checkNotNullFromComponent(controller);
    CaptureFlowCoordinator_MembersInjector.injectDraftReceiptController(instance, controller);
    return instance;
  }

  public static final class Builder {
    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder coreComponent(CoreComponent coreComponent) {
      // Rejects null at once, so a null can never reach build.
      Objects.requireNonNull(coreComponent);
      this.coreComponent = coreComponent;
      return this;
    }

    public CaptureFlowComponent build() {
      // Throws IllegalStateException if coreComponent was never set on this builder.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      return new DaggerCaptureFlowComponent(coreComponent);
    }
  }
}
