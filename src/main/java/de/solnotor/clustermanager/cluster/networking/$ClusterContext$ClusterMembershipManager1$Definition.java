package de.solnotor.clustermanager.cluster.networking;

import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddress;
import de.solnotor.clustermanager.cluster.primaryproxy.ApplicationServerAddressFactory;
import de.solnotor.clustermanager.cluster.statusfile.StatusFileService;

import io.micronaut.context.AbstractInitializableBeanDefinition;
import io.micronaut.context.AbstractInitializableBeanDefinitionAndReference;
import io.micronaut.context.BeanContext;
import io.micronaut.context.BeanResolutionContext;
import io.micronaut.context.DefaultBeanContext;
import io.micronaut.context.condition.Condition;
import io.micronaut.core.annotation.AnnotationClassValue;
import io.micronaut.core.annotation.AnnotationMetadata;
import io.micronaut.core.annotation.Generated;
import io.micronaut.core.type.Argument;
import io.micronaut.inject.BeanDefinition;
import io.micronaut.inject.annotation.AnnotationMetadataHierarchy;
import io.micronaut.inject.annotation.DefaultAnnotationMetadata;

import jakarta.inject.Singleton;

import java.util.List;
import java.util.Map;
import java.util.Optional;

@Generated(service = "io.micronaut.inject.BeanDefinitionReference")
public class $ClusterContext$ClusterMembershipManager1$Definition extends AbstractInitializableBeanDefinitionAndReference
{
	public static final AnnotationMetadata $ANNOTATION_METADATA;

	private static Throwable $FAILURE;

	private static AbstractInitializableBeanDefinition.MethodOrFieldReference $CONSTRUCTOR;

	private static Map $TYPE_ARGUMENTS;

	private static final AbstractInitializableBeanDefinition.PrecalculatedInfo $INFO;

	@Override
	public Object instantiate(BeanResolutionContext $beanResolutionContext,
			BeanContext $beanContext)
	{
		Object $bean = ((DefaultBeanContext) $beanContext).getBean($beanResolutionContext,
				ClusterContext.class, null);
		$beanResolutionContext.markDependentAsFactory();
		ChannelFacade channelFacade = (ChannelFacade) super.getBeanForConstructorArgument(
				$beanResolutionContext, $beanContext, 0, null);
		ApplicationServerAddressFactory applicationServerAddressFactory = (ApplicationServerAddressFactory) super.getBeanForConstructorArgument(
				$beanResolutionContext, $beanContext, 1, null);
		StatusFileService statusFileService = (StatusFileService) super.getBeanForConstructorArgument(
				$beanResolutionContext, $beanContext, 2, null);
		ClusterMembershipManager $result = ((ClusterContext) $bean).clusterMembershipManager(
				channelFacade, applicationServerAddressFactory, statusFileService);
		return (ClusterMembershipManager) this.inject($beanResolutionContext, $beanContext,
				$result);
	}

	@Override
	public Object inject(BeanResolutionContext $beanResolutionContext,
			BeanContext $beanContext, Object $bean)
	{
		ClusterMembershipManager $casted = (ClusterMembershipManager) $bean;
		return super.inject($beanResolutionContext, $beanContext, $casted);
	}

	static
	{
		try
		{
			$CONSTRUCTOR = new AbstractInitializableBeanDefinition.MethodReference(
					ClusterContext.class, "clusterMembershipManager", new Argument[] {
							Argument.of(ChannelFacade.class, "channelFacade"),
							Argument.of(ApplicationServerAddressFactory.class,
									"applicationServerAddressFactory"),
							Argument.of(StatusFileService.class, "statusFileService") },
					new DefaultAnnotationMetadata(
							Map.of("io.micronaut.context.annotation.Factory", Map.of(),
									"jakarta.inject.Singleton", Map.of()),
							Map.of("io.micronaut.context.annotation.DefaultScope",
									Map.of("value", $micronaut_load_class_value_0()),
									"jakarta.inject.Scope", Map.of()),
							Map.of("io.micronaut.context.annotation.DefaultScope",
									Map.of("value", $micronaut_load_class_value_0()),
									"jakarta.inject.Scope", Map.of()),
							Map.of("io.micronaut.context.annotation.Factory", Map.of(),
									"jakarta.inject.Singleton", Map.of()),
							Map.of("io.micronaut.context.annotation.DefaultScope",
									List.of("io.micronaut.context.annotation.Factory"),
									"jakarta.inject.Scope",
									List.of("jakarta.inject.Singleton")),
							false, false));
			$TYPE_ARGUMENTS = Map.of(
					"de.solnotor.clustermanager.cluster.networking.ClusterMembershipManager", new Argument[] {},
					"de.solnotor.clustermanager.cluster.networking.JGroupsLeaderProvider", new Argument[] {},
					"de.solnotor.clustermanager.cluster.primaryproxy.AvailableServersProvider", new Argument[] {},
					"de.solnotor.clustermanager.cluster.primaryproxy.healthcheck.ApplicationHealthCheckListener", new Argument[] {},
					"org.jgroups.blocks.ReplicatedHashMap$Notification",
					new Argument[] { Argument.of(ClusterNodeAddress.class, "K"),
							Argument.of(ApplicationServerAddress.class, "V") });
		} catch (Throwable e)
		{
			$FAILURE = e;
			$CONSTRUCTOR = null;
			$TYPE_ARGUMENTS = null;
		}
		$INFO =
				new AbstractInitializableBeanDefinition.PrecalculatedInfo(Optional.of(
						"jakarta.inject.Singleton"), false, false, true, false, false, false,
						false, false);
	}

	public $ClusterContext$ClusterMembershipManager1$Definition()
	{
		this(ClusterMembershipManager.class, $CONSTRUCTOR);
	}

	protected $ClusterContext$ClusterMembershipManager1$Definition(Class $type,
			AbstractInitializableBeanDefinition.MethodOrFieldReference constructor)
	{
		super($type, constructor, $ANNOTATION_METADATA, null, null, null, null,
				$TYPE_ARGUMENTS, $INFO, new Condition[] {}, new Condition[] {}, $FAILURE);
	}

	@Override
	public BeanDefinition load()
	{
		return new $ClusterContext$ClusterMembershipManager1$Definition();
	}

	@Override
	public boolean isEnabled(BeanContext $beanContext)
	{
		return true;
	}

	@Override
	public boolean isEnabled(BeanContext $beanContext,
			BeanResolutionContext $resolutionContext)
	{
		return true;
	}

	static
	{
		$ANNOTATION_METADATA = (AnnotationMetadata) (new AnnotationMetadataHierarchy(new AnnotationMetadata[] { new DefaultAnnotationMetadata(Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())), Map.of("io.micronaut.context.annotation.DefaultScope", Map.of("value", $micronaut_load_class_value_0())), Map.of("io.micronaut.context.annotation.Factory", Map.of(), "jakarta.inject.Singleton", Map.of()), Map.of("io.micronaut.context.annotation.DefaultScope", List.of("io.micronaut.context.annotation.Factory")), false, false), new DefaultAnnotationMetadata(Map.of("jakarta.inject.Singleton", Map.of()), Map.of("jakarta.inject.Scope", Map.of()), Map.of("jakarta.inject.Scope", Map.of()), Map.of("jakarta.inject.Singleton", Map.of()), Map.of("jakarta.inject.Scope", List.of("jakarta.inject.Singleton")), false, false) }));
	}

	static AnnotationClassValue $micronaut_load_class_value_0()
	{
		try
		{
			return new AnnotationClassValue<>(Singleton.class);
		} catch (Throwable e)
		{
			return new AnnotationClassValue<>("jakarta.inject.Singleton");
		}
	}
}
