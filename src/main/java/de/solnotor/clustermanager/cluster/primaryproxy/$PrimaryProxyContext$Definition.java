package de.solnotor.clustermanager.cluster.primaryproxy;

import io.micronaut.context.AbstractInitializableBeanDefinition;
import io.micronaut.context.AbstractInitializableBeanDefinitionAndReference;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.condition.Condition;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.Generated;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.Optional;

@Generated(
		service = "io.micronaut.inject.BeanDefinitionReference"
)
public class $PrimaryProxyContext$Definition extends AbstractInitializableBeanDefinitionAndReference {
	public static final AnnotationMetadata $ANNOTATION_METADATA = new DefaultAnnotationMetadata(
			Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
			Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadSingletonClassValue())),
			Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", loadSingletonClassValue())),
			Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()),
			Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")), false, false);
	private static Throwable $FAILURE;
	private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;
	private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

	@Override
	public Object instantiate(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext) {
		return (PrimaryProxyContext)this.inject($beanResolutionContext, $beanContext, new PrimaryProxyContext());
	}

	@Override
	public Object inject(BeanResolutionContext $beanResolutionContext, BeanContext $beanContext, Object bean) {
		PrimaryProxyContext primaryProxyContext = (PrimaryProxyContext)bean;
		return super.inject($beanResolutionContext, $beanContext, bean);
	}

	static AnnotationClassValue loadSingletonClassValue() {
		try {
			return new AnnotationClassValue(Singleton.class);
		} catch (Throwable e) {
			return new AnnotationClassValue("jakarta.inject.Singleton");
		}
	}

	public $PrimaryProxyContext$Definition() {
		this(PrimaryProxyContext.class, $CONSTRUCTOR);
	}

	protected $PrimaryProxyContext$Definition(Class beanType, AbstractInitializableBeanDefinition.MethodOrFieldReference constructorReference) {
		super(beanType, constructorReference, $ANNOTATION_METADATA, null, null, null, null, null, $INFO, new Condition[0], new Condition[0], $FAILURE);
	}

	public BeanDefinition load() {
		return new $PrimaryProxyContext$Definition();
	}

	public boolean isEnabled(BeanContext context) {
		return true;
	}

	public boolean isEnabled(BeanContext context, BeanResolutionContext resolutionContext) {
		return true;
	}

	static {
		try {
			$CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(PrimaryProxyContext.class, "<init>", null, null);
		} catch (Throwable e) {
			$FAILURE = e;
			$CONSTRUCTOR = null;
		}

		$INFO = new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.empty(), false, false, true, false, false, false, false, false);
	}
}
